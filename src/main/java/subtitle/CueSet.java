/*
 * Holds subtitle cues paired by index with event times in timesUs, which must be sorted for the
 * binary searches to work. getCues takes the floor index of the query time and returns that one
 * cue, or an empty list when no time lies at or before it or the cue is Cue.EMPTY; getNextIndex
 * takes the ceiling index after the query.
 */
package subtitle;

import fb.Assertions;
import fb.BinarySearch;
import sa.Cue;
import sa.Subtitle;

import java.util.Collections;
import java.util.List;

public final class CueSet implements Subtitle {
    public final Cue[] cues;
    public final long[] timesUs;
    public CueSet(Cue[] cues, long[] timesUs) {
        // 初始化字幕集合
        this.cues = cues;
        this.timesUs = timesUs;
    }

    @Override
    public int getNextIndex(long timeUs) {
        int nextIndex = BinarySearch.binarySearchCeil(timesUs, timeUs, false, false);
        // An index equal to the array length means no later event, which is reported as -1.
        return nextIndex < timesUs.length ? nextIndex : -1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        int previousIndex = BinarySearch.binarySearchFloor(timesUs, timeUs, true, false);
        return previousIndex != -1 && cues[previousIndex] != Cue.EMPTY
                ? Collections.singletonList(cues[previousIndex])
                : Collections.emptyList();
    }

    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index >= 0);
        Assertions.checkArgument(index < timesUs.length);
        return timesUs[index];
    }

    @Override
    public int size() {
        return timesUs.length;
    }
}
