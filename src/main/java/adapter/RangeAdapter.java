/*
 * Presents the inclusive integer range start..end as an ItemList without storing any elements:
 * item i is start+i, so start=5, end=8 gives size 4 and items 5 to 8.
 */
package adapter;


public class RangeAdapter implements ItemList{
    public int start;
    public int end;
    public RangeAdapter(int start,int end){
        this.start = start;
        this.end = end;
    }
    @Override
    public int size() {
        return end-start+1;
    }

    @Override
    public Object getItem(int index) {
        if(index>=0&&index<size()){
            return start+index;
        }
        return 0;
    }

    @Override
    public int indexOf(Object o) {
        try{
            // A null or non-Integer argument fails the cast or unboxing and is reported as -1 by
            // the catch.
            var index = (int)o-start;
            return (index>=0&&index<size())?index:-1;
        }catch (Exception e){
            return -1;
        }
    }
}
