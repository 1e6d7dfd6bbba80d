package z.playw.brainDetector;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MenuListTest {
    private static MenuList list(int count) {
        MenuList list = new MenuList();
        int[] heights = new int[count];
        java.util.Arrays.fill(heights, 17);
        list.setup(0, new int[] {0, 124, 240, 232}, heights, 16, true, 0, null);
        return list;
    }

    @Test
    public void upAndDownWrapAroundAndAHeldKeyRepeatsUntilReleased() {
        MenuList list = list(4);
        list.onKey('\u0005', 0L);
        assertEquals(3, list.selected);
        list.onKeyReleased();
        list.onKey('8', 0L);
        assertEquals(0, list.selected);
        list.update(MenuList.REPEAT_DELAY - 1);
        assertEquals(0, list.selected);
        list.update(MenuList.REPEAT_DELAY);
        list.update(MenuList.REPEAT_DELAY + MenuList.REPEAT_TIME);
        assertEquals(2, list.selected);
        list.onKeyReleased();
        list.update(10000L);
        assertEquals(2, list.selected);
    }

    @Test
    public void theSelectedRowIsScrolledIntoView() {
        MenuList list = list(10);
        assertEquals(0, list.firstVisible);
        assertEquals(5, list.lastVisible);
        for (int step = 0; step < 7; ++step) {
            list.onKey('\u0006', 0L);
        }
        assertEquals(7, list.selected);
        assertEquals(2, list.firstVisible);
        assertEquals(7, list.lastVisible);
        assertEquals(124 + 3 + 33 / 2, list.getFirstItemY());
        list.onKey('\u0006', 0L);
        list.onKey('\u0006', 0L);
        list.onKey('\u0006', 0L);
        assertEquals(0, list.selected);
        assertEquals(0, list.firstVisible);
    }
}
