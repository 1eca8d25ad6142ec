-- Moving average: a plain indicator description written for this project. The indicator engine
-- stand-in (stubs/indicore) reads these lines and runs no code; its output line repeats the
-- source prices.
name = "Moving average"
description = "Mean of the last N source prices"
source = "tick"
type = "indicator"
param_N = "integer|Periods|14|1|1000"
param_clr = "color|Line colour|16711680"
output_MVA = "MVA|clr"
