package com.calbedor.commonframework.util;

import com.calbedor.tools.HttpUtility;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.OneArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

/**
 * Runs a module script with LuaJ. The script gets the module name, a scratch file path and the
 * data file path as its arguments, and httpget(url), which returns the page's text.
 */
public final class LuaScriptExecutor {

	public static void runLua(String scriptPath, String moduleName, String tmpPath, String dataPath) {
		Globals globals = JsePlatform.standardGlobals();
		globals.set("httpget", new HttpGetFunction());
		LuaValue chunk = globals.loadfile(scriptPath);
		chunk.invoke(LuaValue.varargsOf(new LuaValue[] { LuaValue.valueOf(moduleName),
				LuaValue.valueOf(tmpPath), LuaValue.valueOf(dataPath) }));
	}

	static final class HttpGetFunction extends OneArgFunction {
		@Override
		public LuaValue call(LuaValue url) {
			try {
				return LuaValue.valueOf(HttpUtility.httpGetString(url.checkjstring()));
			} catch (java.io.IOException e) {
				return LuaValue.NIL;
			}
		}
	}
}
