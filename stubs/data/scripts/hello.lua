-- A module script served by URL: writes the module's name as its data file.
local moduleName, tmpPath, dataPath = ...
local out = assert(io.open(dataPath, "w"))
out:write(moduleName)
out:close()
