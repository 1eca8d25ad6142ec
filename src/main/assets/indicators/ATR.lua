-- Average range: a plain indicator description written for this project; it needs whole bars.
-- The indicator engine stand-in (stubs/indicore) reads these lines and runs no code.
name = "Average true range"
description = "Mean range of the last N bars"
source = "bar"
type = "oscillator"
param_N = "integer|Periods|14|1|1000"
param_clr = "color|Line colour|32768"
output_ATR = "ATR|clr"
