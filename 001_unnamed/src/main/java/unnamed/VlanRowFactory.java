/*
 * Builds a VlanRow for each requested address, and every row shares the one change listener given
 * to the constructor.
 */
package unnamed;

public final class VlanRowFactory implements Container2 {
  private ChangeListener3 listener;

  public VlanRowFactory(ChangeListener3 listener0)
  {
    listener = listener0;
  }

  public final Item2 createEntry(Address address)
  {
    return new VlanRow(listener, address);
  }
}
