/*
 * Reads the whole native profile list once, at construction, into an ordered list and an ID map.
 * Size, index and ID lookups and iteration then use these Java copies without calling native
 * again.
 */
package com.almenex.indicore3;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

@ClassType(type = ClassTypeValue.SampleClass)
public final class IndicatorProfiles extends NativeObject implements Iterable<IndicatorProfile> {

  Vector<IndicatorProfile> mList = new Vector<IndicatorProfile>();
  HashMap<String, IndicatorProfile> mMap = new HashMap<String, IndicatorProfile>();

  IndicatorProfiles(long nativePointer) {
    super(nativePointer);

    Utils.processCall(nativePointer, "getCountNative");
    int count = getCountNative(nativePointer);


    for (int i = 0; i < count; ++i) {
      Utils.processCall(nativePointer, "getNative");
      long nat = getNative(nativePointer, i);
      IndicatorProfile ob = new IndicatorProfile(nat);
      mList.add(ob);
      // If two profiles share an ID, the later one replaces the earlier one in mMap, while both
      // stay in mList.
      mMap.put(ob.getID(), ob);


    }


  }


  public int size() throws IllegalStateException {

    return mList.size();
  }


  /**
   * The index follows native order; Vector.get throws ArrayIndexOutOfBoundsException outside 0 to
   * size()-1.
   */
  public IndicatorProfile getProfile(int index) {
    return mList.get(index);
  }


  /**
   * An unknown id returns null; a null id throws NullPointerException.
   */
  public IndicatorProfile getProfile(String id) {
    if (id == null)
      throw new NullPointerException("id");
    return mMap.get(id);

  }


  @Override
  public Iterator<IndicatorProfile> iterator() {

    return mList.iterator();
  }

  private static native int getCountNative(long nativePointer);

  private static native long getNative(long nativePointer, int pos);


}
