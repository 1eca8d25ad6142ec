package androidx.test.core;

/** Defines resources for the core. */
public final class R {
  private R() {}

  /** Defines id for the core. */
  public static final class id {
    private id() {}

    public static final int view_tree_lifecycle_owner = 2131297241;
  }
}
