package com.almenex.indicore3;

/**
 * Indexed access to output groups, a count that must stay fixed.
 */
public interface IOutputGroups {
  /**
   * Get the group. The number of groups must be fixed.
   *
   * @param index: the group index
   * @return the group
   */
  IOutputGroup get(int index);

  /**
   * A number of groups.
   *
   * @return number of groups
   */
  int size();
};
