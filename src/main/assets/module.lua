-- Module script. Arguments: the module's name, a scratch file and the data file to write.
-- It fetches the module's data from the app server (key=value lines, a blank line, then the
-- page's HTML), keeps the HTML beside the data file and writes the item XML that
-- AppEntityXmlHandler reads.
local moduleName, tmpPath, dataPath = ...
local host = "http://ds1.appserver.example/sapp"

local function encode(s)
    return (s:gsub("[^%w%-_%.~]", function(c) return string.format("%%%02X", string.byte(c)) end))
end

local function escape(s)
    return (s:gsub("&", "&amp;"):gsub("<", "&lt;"):gsub(">", "&gt;"))
end

local text = httpget(host .. "/getmodule.aspx?name=" .. encode(moduleName))
if text == nil then
    error("no data for module " .. moduleName)
end
local head, content = text:match("^(.-)\r?\n\r?\n(.*)$")
if head == nil then
    head, content = text, ""
end
local fields = { modulename = moduleName }
for key, value in head:gmatch("(%w+)=([^\r\n]*)") do
    fields[key] = value
end

local page = dataPath .. ".html"
local f = assert(io.open(page, "w"))
f:write(content)
f:close()

local out = assert(io.open(tmpPath, "w"))
out:write('<?xml version="1.0" encoding="utf-8"?>\n<item>\n')
for _, tag in ipairs({ "guid", "modulename", "title", "description", "updatetimestr" }) do
    out:write("<" .. tag .. ">" .. escape(fields[tag] or "") .. "</" .. tag .. ">\n")
end
out:write("<resourcesurl>" .. escape(page) .. "</resourcesurl>\n</item>\n")
out:close()
assert(os.rename(tmpPath, dataPath))
