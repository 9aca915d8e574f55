package adapter;

/**
 * The items a list adapter hands out by index.
 */
public interface ItemList {
    int size();

    Object getItem(int index);

    int indexOf(Object o);
}
