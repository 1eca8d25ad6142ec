package com.almenex.indicore3;

/**
 * Outputs reachable by number or by ID. Both lookups are documented to return the same object each
 * time.
 */
public interface IOutputStreams {
  /**
   * Get the output with the number.
   * The output is always the same. The number of outputs must be fixed.
   *
   * @param number: the output number
   * @return the output
   */
  IOutputStream get(int number);

  /**
   * Get the output by ID.
   * The output is always the same. The number of outputs must be fixed.
   *
   * @param id: the output ID
   * @return the output
   */
  IOutputStream get(String id);

  /**
   * A number of outputs.
   * It must be fixed.
   *
   * @return outputs size
   */
  int size();
};
