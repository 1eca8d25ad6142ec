-- Relative strength: a plain indicator description written for this project, shown in its own
-- pane. The indicator engine stand-in (stubs/indicore) reads these lines and runs no code.
name = "Relative strength"
description = "Strength of the rises against the falls over N periods"
source = "tick"
type = "oscillator"
param_N = "integer|Periods|14|2|1000"
param_clr = "color|Line colour|255"
output_RSI = "RSI|clr"
