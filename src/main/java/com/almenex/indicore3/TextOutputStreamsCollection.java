/*
 * Holds a fixed array of TextOutput objects and offers lookup both by position and by ID. The
 * constructor builds an ID map once, so later lookups by ID are hash lookups. dispose disposes
 * every element once, guarded by a flag.
 */
package com.almenex.indicore3;

import java.util.HashMap;

final class TextOutputStreamsCollection implements ITextOutputs {
	public void dispose() {
		if (disposed) return;
		disposed = true;
		dispose(outputs);
	}

    @Override
    public int size() {
        return outputs.length;
    }
    @Override
    public ITextOutput get(int index) {
        return outputs[index];
    }

    @Override
    public ITextOutput get(String id) {
        // Null IDs are rejected explicitly; an unknown ID returns null from the map.
        if(id == null)
            throw new NullPointerException("id");
        return textOutputIdMap.get(id);
    }

    /**
     * The array is stored by reference, not copied. If two outputs share an ID, the later one wins
     * in the map, but both stay reachable by index.
     */
    TextOutputStreamsCollection(TextOutput[] outputs) {
	    this.outputs = outputs;
        for(TextOutput output : outputs)
            textOutputIdMap.put(output.getID(), output);
    }

	/**
	 * Null elements are skipped, so a partly filled array can be disposed.
	 */
	public static void dispose(TextOutput[] outputs) {
		for (TextOutput e : outputs)
			if (e != null) {
				e.dispose();				
			}
	}

	TextOutput[] outputs;
	HashMap<String,TextOutput> textOutputIdMap = new HashMap<String, TextOutput>();
	boolean disposed = false;
};
