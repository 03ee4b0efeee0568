package dormerix.kartmania;

import java.util.Vector;

public final class SortedVector extends Vector {
    private ItemComparator comparator;

    public SortedVector(ItemComparator cmp) {
        comparator = cmp;
    }

    /**
     * Sorts in place; an empty or single-element vector is left unchanged.
     */
    public final void sort() {
        int left = 0, right = size() - 1;

        this.quickSort(left, right);
    }

    private void quickSort(int left, int right) {
        if (right > left) {
            // The pivot item is the one at the right end of the range:
            Object pivot = elementAt(right);

            int a = left - 1;
            int b = right;

            do {
                do a += 1;
                while (comparator.isBefore(elementAt(a), pivot));
                do b -= 1;
                while (b > 0 && !comparator.isAfter(elementAt(b), pivot));

                if (a < b)
                    swap(a, b);
            } while (a < b);

            // swap pivot to its definitive position
            swap(a, right);

            quickSort(left, a - 1);
            quickSort(a + 1, right);
        }
    }

    private void swap(int i, int j) {
        // i and j are 0-based
        Object tmp = elementAt(i);

        setElementAt(elementAt(j), i);
        setElementAt(tmp, j);
    }
}
