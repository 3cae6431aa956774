/*
 * Horizontal scroll pane that lays pages out in one row of a Table and snaps to a page when the
 * user stops scrolling. addPage appends a cell and counts it, and setWidth sizes every page cell
 * to the pane's width. act watches panning, dragging and flinging, and calls snapToNearest on the
 * first frame after all three stop. setCurrentPage clamps an index and scrolls by a stride read
 * from the second page's x, which assumes evenly spaced pages.
 */
package app.util;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

/** Only works horizontally. Scrolls to a certain page and keeps track of the current page. */
public class PagedScrollPane extends ScrollPane {

    public Table table;
    public boolean wasActive = false;
    public int pageCount = 0;
    public int currentPage = 0;

    public PagedScrollPane() {
        // The pane starts with no actor; the row table is created and set right after.
        super(null);
        table = new Table();
        // Sets a default gap of 50 between pages, which setPageSpacing can change later.
        table.defaults().space(50);
        setActor(table);
        // With overscroll off, scrolling stays within 0 to maxX.
        setOverscroll(false, false);
    }

    public void setPageSpacing(float spacing) {
        if (table != null) {
            table.defaults().space(spacing);
            for (Cell cell : table.getCells()) {
                cell.space(spacing);
            }
            table.invalidate();
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // wasActive records that the pane moved, so the snap fires once when the motion ends
        // rather than on every idle frame.
        if (wasActive && !isPanning() && !isDragging() && !isFlinging()) {
            wasActive = false;
            snapToNearest();
        } else if (isPanning() || isDragging() || isFlinging()) {
            wasActive = true;
        }
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        if (table != null) {
            for (Cell cell : table.getCells()) {
                // Every page cell gets the pane's full width, so one page fills the viewport.
                cell.width(width);
            }
            table.invalidate();
        }
    }

    public void addPage(Actor actor) {
        table.add(actor).expandY().fillY();
        // pageCount is raised only here, and setCurrentPage clamps against it.
        pageCount++;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** Centers the first page whose middle lies right of the current scroll position. */
    public void snapToNearest() {
        float width = getWidth();
        float scrollX = getScrollX();
        float maxX = getMaxX();

        Array<Actor> children = table.getChildren();
        if (children.size > 0) {
            float x = 0;
            float elementWidth = 0f;
            for (Actor child: children) {
                x = child.getX();
                elementWidth = child.getWidth();
                // Stops at the first page whose midpoint lies right of scrollX; if none does, x
                // and elementWidth keep the last page's values.
                if (scrollX < x + 0.5d * elementWidth) {
                    break;
                }
            }
            // Example: pane width 400, pages 400 wide at x 0 and 450, scrollX 300. The loop passes
            // page 0 (midpoint 200) and stops at page 1, so scrollX becomes 450. currentPage is
            // not changed here.
            setScrollX(MathUtils.clamp(x - (width - elementWidth) / 2, 0, maxX));
        }
    }

    /** Scrolls to the page with the given index */
    public void scrollToPage(int index) {
        // The second page's x is the stride between pages; page 0 scrolls to 0 without reading it.
        float offset = index > 0 ? table.getChildren().get(1).getX() : 0;
        setScrollX(offset * index);
    }

    /** set current page by index */
    public void setCurrentPage(int index) {
        // With pageCount 0, this clamp gives -1 and the next one raises it to 0, so
        // scrollToPage(0) never reads a page.
        if (index > pageCount - 1 ) {
            index = pageCount - 1;
        }
        if (index < 0) {
            index = 0;
        }
        currentPage = index;
        scrollToPage(currentPage);
    }
}
