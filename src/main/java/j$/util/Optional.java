package j$.util;

import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * A container object which may or may not contain a non-null value. If a value is present, {@code
 * isPresent()} returns {@code true}. If no value is present, the object is considered <i>empty</i>
 * and {@code isPresent()} returns {@code false}.
 *
 * <p>Additional methods that depend on the presence or absence of a contained value are provided,
 * such as {@link #orElse(java.lang.Object) orElse()} (return a default value if value not present).
 *
 * <p>This is a value-based class; use of identity-sensitive operations (including reference
 * equality ({@code ==}), identity hash code, or synchronization) on instances of {@code Optional}
 * may have unpredictable results and should be avoided.
 *
 * @param <T> the type of value
 */
public final class Optional<T> {

  /** Common instance for {@code empty()}. */
  private static final Optional<?> EMPTY = new Optional<>();

  /**
   * If non-null, the value; if null, indicates no value is present
   */
  private final T value;

  /**
   * Constructs an empty instance.
   *
   * @implNote Generally only one empty instance, {@link Optional#EMPTY}, should exist per VM.
   */
  private Optional() {
    // Emptiness is represented only by a null value; EMPTY is the instance built with this
    // constructor.
    this.value = null;
  }

  /**
   * Constructs an instance with the value present.
   *
   * @param value the non-null value to be present
   * @throws NullPointerException if value is null
   */
  private Optional(T value) {
    // Rejecting null keeps a present Optional from ever holding null, which the null tests in get,
    // isPresent, orElse and toString rely on.
    Objects.requireNonNull(value);
    this.value = value;
  }

  /**
   * Returns an empty {@code Optional} instance.  No value is present for this  {@code Optional}.
   *
   * @param <T> Type of the non-existent value
   * @return an empty {@code Optional}
   * @apiNote Though it may be tempting to do so, avoid testing if an object is empty by comparing
   *     with {@code ==} against instances returned by {@code Option.empty()}. There is no guarantee
   *     that it is a singleton. Instead, use {@link #isPresent()}.
   */
  @SuppressWarnings("unchecked")
  public static <T> Optional<T> empty() {
    // The unchecked cast is sound because EMPTY holds no value of any type.
    return (Optional<T>) EMPTY;
  }

  /**
   * Returns an {@code Optional} with the specified present non-null value.
   *
   * @param <T> the class of the value
   * @param value the value to be present, which must be non-null
   * @return an {@code Optional} with the value present
   * @throws NullPointerException if value is null
   */
  public static <T> Optional<T> of(T value) {
    return new Optional<>(value);
  }

  /**
   * Returns an {@code Optional} describing the specified value, if non-null, otherwise returns an
   * empty {@code Optional}.
   *
   * @param <T> the class of the value
   * @param value the possibly-null value to describe
   * @return an {@code Optional} with a present value if the specified value is non-null, otherwise
   *     an empty {@code Optional}
   */
  public static <T> Optional<T> ofNullable(T value) {
    // null selects the shared empty instance; any other value goes through of.
    return value == null ? empty() : of(value);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    // Any Optional is accepted whatever its type argument, since generics are erased; only the
    // held values decide equality.
    if (!(obj instanceof Optional)) {
      return false;
    }

    Optional<?> other = (Optional<?>) obj;
    // Two empty instances compare equal because both values are null. Present values compare with
    // their own equals.
    return Objects.equals(value, other.value);
  }

  /**
   * If a value is present in this {@code Optional}, returns the value, otherwise throws {@code
   * NoSuchElementException}.
   *
   * @return the non-null value held by this {@code Optional}
   * @throws NoSuchElementException if there is no value present
   * @see Optional#isPresent()
   */
  public T get() {
    if (value == null) {
      throw new NoSuchElementException("No value present");
    }
    return value;
  }

  @Override
  public int hashCode() {
    // An empty Optional hashes to 0, consistent with equals.
    return Objects.hashCode(value);
  }

  /**
   * Return {@code true} if there is a value present, otherwise {@code false}.
   *
   * @return {@code true} if there is a value present, otherwise {@code false}
   */
  public boolean isPresent() {
    return value != null;
  }

  /**
   * If a value is present, apply the provided mapping function to it, and if the result is
   * non-null, return an {@code Optional} describing the result.  Otherwise return an empty {@code
   * Optional}.
   *
   * @param <U> The type of the result of the mapping function
   * @param mapper a mapping function to apply to the value, if present
   * @return an {@code Optional} describing the result of applying a mapping function to the value
   *     of this {@code Optional}, if a value is present, otherwise an empty {@code Optional}
   * @throws NullPointerException if the mapping function is null
   */
  public <U> Optional<U> map(Function<? super T, ? extends U> mapper) {
    Objects.requireNonNull(mapper);
    if (!isPresent()) {
      return empty();
    } else {
      // A null mapper is rejected even when empty. The mapper runs only when a value is present,
      // and a null result from it gives empty rather than throwing.
      return Optional.ofNullable(mapper.apply(value));
    }
  }

  /**
   * Returns the value if present, otherwise {@code other}.
   *
   * @param other the value to be returned if there is no value present, may be null
   * @return the value, if present, otherwise {@code other}
   */
  public T orElse(T other) {
    return value != null ? value : other;
  }

  /**
   * Returns the value if present, otherwise invoke {@code other} and return the result of that
   * invocation.
   *
   * @param other a {@code Supplier} whose result is returned if no value is present
   * @return the value if present otherwise the result of {@code other.get()}
   * @throws NullPointerException if value is not present and {@code other} is null
   */
  public T orElseGet(Supplier<? extends T> other) {
    // The supplier is called only when empty, so a null supplier throws only in that case.
    return value != null ? value : other.get();
  }

  @Override
  public String toString() {
    // String.format uses the value's own toString.
    return value != null ? String.format("Optional[%s]", value) : "Optional.empty";
  }
}
