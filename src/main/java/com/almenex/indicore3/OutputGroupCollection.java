/*
 * Holds an array of output groups exactly as given and gives indexed access to it. dispose
 * releases every non-null group once; later calls return early.
 */
package com.almenex.indicore3;

final class OutputGroupCollection implements IOutputGroups {

    boolean disposed = false;

    OutputGroup[] groups;

    OutputGroupCollection(OutputGroup groups[])
    {
        this.groups = groups;
    }

    public void dispose() {
        if(disposed)
            return;

        disposed = true;

        disposeGroups(groups);
    }

    @Override
    public int size() {
        return groups.length;
    }

    @Override
    public IOutputGroup get(int index) {
        // No bounds check here; an index outside 0..size()-1 throws
        // ArrayIndexOutOfBoundsException.
        return groups[index];
    }

    public static void disposeGroups(OutputGroup groups[])
    {
        // Static, so an owner can release a group array without building a collection; a null
        // array and null entries are skipped.
        if(groups == null)
            return;

        for (OutputGroup group : groups)
        {
            if(group != null)
                group.dispose();
        }
    }
}
