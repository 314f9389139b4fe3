/*
 * Empty abstract base making subclasses comparable with one another.
 */
package resources;

public abstract class SortableItem implements Comparable<SortableItem> {
}
