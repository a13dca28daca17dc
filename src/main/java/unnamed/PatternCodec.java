package unnamed;

import group.pals.android.lib.ui.lockpattern.widget.LockPatternView.Cell;

import java.util.ArrayList;
import java.util.List;

/**
 * Pattern text: two digits a cell, its row then its column, so any grid from 3x3 to 5x5 fits;
 * e.g. the top row of a 3x3 grid is "000102".
 */
public class PatternCodec {

    public static String encodeCells(List<Cell> cells) {
        StringBuilder text = new StringBuilder();
        for (Cell cell : cells) {
            text.append(cell.row).append(cell.column);
        }
        return text.toString();
    }

    public static ArrayList<Cell> decodeCells(String text) {
        ArrayList<Cell> cells = new ArrayList<>();
        for (int i = 0; i + 1 < text.length(); i += 2) {
            cells.add(new Cell(text.charAt(i) - '0', text.charAt(i + 1) - '0'));
        }
        return cells;
    }
}
