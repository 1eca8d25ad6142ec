package com.almenex.indicore3;

/**
 * Text outputs reachable by index or by ID. Both lookups are documented to return the same object
 * each time.
 */
public interface ITextOutputs {
  /**
   * Get the output with the index.
   * The output is always the same. The number of outputs must be fixed.
   *
   * @param index: the output number
   * @return the output
   */
  ITextOutput get(int index);

  /**
   * Get the output by ID.
   * The output is always the same. The number of outputs must be fixed.
   *
   * @param id: the output ID
   * @return the output
   */
  ITextOutput get(String id);

  /**
   * A number of outputs.
   * It must be fixed.
   *
   * @return outputs size
   */
  int size();
};
