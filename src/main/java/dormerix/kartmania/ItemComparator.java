/*
 * Ordering callbacks that SortedVector's quicksort uses to compare two elements.
 */
package dormerix.kartmania;

interface ItemComparator {
    boolean isBefore(Object lvalue, Object rvalue);

    boolean isAfter(Object lvalue, Object rvalue);
}
