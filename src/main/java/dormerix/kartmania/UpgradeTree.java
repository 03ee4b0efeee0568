/*
 * Holds a two-dimensional IndexedFloats grid, storing the given array without copying.
 */
package dormerix.kartmania;

public final class UpgradeTree
{
  public IndexedFloats[][] cells;

  public UpgradeTree(IndexedFloats[][] cells)
  {
    this.cells = cells;
  }
}
