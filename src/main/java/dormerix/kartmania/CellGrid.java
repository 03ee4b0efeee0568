package dormerix.kartmania;

public final class CellGrid
{
  public IndexedFloats[][] cells;

  public CellGrid(IndexedFloats[][] cells)
  {
    this.cells = cells;
  }
}
