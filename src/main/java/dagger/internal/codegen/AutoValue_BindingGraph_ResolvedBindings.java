/*
 * Immutable holder for a binding key with its owned and inherited binding sets, supplying the
 * accessors of BindingGraph.ResolvedBindings plus value-based equals, hashCode and toString. The
 * constructor throws a NullPointerException naming whichever argument is null, so later methods
 * can dereference every field without checks.
 */
package dagger.internal.codegen;

import com.google.common.collect.ImmutableSet;

final class AutoValue_BindingGraph_ResolvedBindings extends BindingGraph.ResolvedBindings {

  private final BindingKey bindingKey;
  private final ImmutableSet<? extends Binding> ownedBindings;
  private final ImmutableSet<? extends Binding> inheritedBindings;

  AutoValue_BindingGraph_ResolvedBindings(
      BindingKey bindingKey,
      ImmutableSet<? extends Binding> ownedBindings,
      ImmutableSet<? extends Binding> inheritedBindings) {
    if (bindingKey == null) {
      throw new NullPointerException("Null bindingKey");
    }
    this.bindingKey = bindingKey;
    if (ownedBindings == null) {
      throw new NullPointerException("Null ownedBindings");
    }
    this.ownedBindings = ownedBindings;
    if (inheritedBindings == null) {
      throw new NullPointerException("Null inheritedBindings");
    }
    this.inheritedBindings = inheritedBindings;
  }

  @Override
  BindingKey bindingKey() {
    return bindingKey;
  }

  @Override
  ImmutableSet<? extends Binding> ownedBindings() {
    return ownedBindings;
  }

  @Override
  ImmutableSet<? extends Binding> inheritedBindings() {
    return inheritedBindings;
  }

  @Override
  public String toString() {
    return "ResolvedBindings{"
        + "bindingKey=" + bindingKey + ", "
        + "ownedBindings=" + ownedBindings + ", "
        + "inheritedBindings=" + inheritedBindings
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the accessors of any ResolvedBindings, so an instance of another subclass
    // holding equal key and sets also counts as equal.
    if (o instanceof BindingGraph.ResolvedBindings) {
      BindingGraph.ResolvedBindings that = (BindingGraph.ResolvedBindings) o;
      return (this.bindingKey.equals(that.bindingKey()))
           && (this.ownedBindings.equals(that.ownedBindings()))
           && (this.inheritedBindings.equals(that.inheritedBindings()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field in order multiplies by 1000003 and XORs that field's hash,
    // letting int overflow wrap; with field hashes a, b and c the result is ((1000003 ^ a) *
    // 1000003 ^ b) * 1000003 ^ c, so swapping the owned and inherited sets usually changes it.
    int h = 1;
    h *= 1000003;
    h ^= bindingKey.hashCode();
    h *= 1000003;
    h ^= ownedBindings.hashCode();
    h *= 1000003;
    h ^= inheritedBindings.hashCode();
    return h;
  }

}
