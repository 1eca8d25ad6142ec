package com.pridaria.api.luaxstdlib;

import java.util.LinkedList;
import java.util.Queue;

/**
 * FIFO queue backed by an unsynchronized LinkedList.
 */
public class queue {
	// "queue" holds the elements
    Queue<Object> queue = new LinkedList<Object>(); 

// "length" gives the queue's length
    public int length() {
        return queue.size();
    }

    public void enqueue(Object value) {
        queue.add(value);
    }

// "peek" gives the queue's front without removing it
    public Object peek() {
    	// Returns null when empty, which looks the same as a stored null.
    	return queue.peek();
    }
    public Object dequeue() {
    	// Also null when empty rather than throwing.
    	return queue.poll();
    }

    public void clear() {
        queue.clear();
    }
}
