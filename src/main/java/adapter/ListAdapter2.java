/*
 * Exposes a List through ItemList by delegating size, lookup and indexOf to it; an index outside
 * 0..size-1 returns an empty string instead of throwing.
 */
package adapter;


import java.util.List;

public class ListAdapter2<T> implements ItemList{
    public List<T> items;
    public ListAdapter2(List<T> items){
        this.items = items;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        if(index>=0&&index<items.size()){
            return items.get(index);
        }
        return "";
    }

    @Override
    public int indexOf(Object o) {
        return items.indexOf(o);
    }
}
