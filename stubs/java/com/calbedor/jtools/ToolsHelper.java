/*
 * STAND-IN. The maker's ToolsHelper holds a table of hidden fields that is not part of this
 * project. This stand-in holds no table and yields no bytes: every field is empty.
 */
package com.calbedor.jtools;

public final class ToolsHelper {

	public byte[] getFieldByte(int table, int field) {
		return new byte[0];
	}
}
