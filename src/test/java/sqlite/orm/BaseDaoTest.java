/*
 * Checks BaseDao on Robolectric's application context through a first-time table, a later open
 * that adds a column, and the full row life cycle. In the first test, OldNoteDao makes old_note
 * with _id and title and stores one row. UpgradedNoteDao then opens that same table with Note,
 * which also has count, and the row must survive with count added. The second test runs insert,
 * query by Condition, update, updateOrInsert, single and batch delete and clear on note. Each step
 * reads the table back through get or getCursor.
 */
package sqlite.orm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import net.endlessstudio.dbhelper.query.QueryBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sqlite.orm.condition.Condition;
import sqlite.orm.entity.Entity;

@RunWith(RobolectricTestRunner.class)
public class BaseDaoTest {

    /** An entity as a caller writes it; count is not public. */
    public static class Note extends Entity {
        @Column
        public String title;
        /**
         * count is not public, yet the assertions on count below need insert and get to carry it
         * both ways.
         */
        @Column
        int count;

        public Note() {
        }

        Note(String title, int count) {
            this.title = title;
            this.count = count;
        }
    }

    /** The same table as an older version of the app had it, before count was added. */
    public static class OldNote extends Entity {
        @Column
        public String title;
    }

    static class NoteDao extends BaseDao<Note> {
        NoteDao(Context context) {
            super(context);
        }

        @Override
        protected Class<Note> getItemClass() {
            return Note.class;
        }

        @Override
        public String getTableName() {
            return "note";
        }
    }

    /** The DAO of the newer version on the older table. */
    static class UpgradedNoteDao extends NoteDao {
        UpgradedNoteDao(Context context) {
            super(context);
        }

        @Override
        public String getTableName() {
            return "old_note";
        }
    }

    static class OldNoteDao extends BaseDao<OldNote> {
        OldNoteDao(Context context) {
            super(context);
        }

        @Override
        protected Class<OldNote> getItemClass() {
            return OldNote.class;
        }

        @Override
        public String getTableName() {
            return "old_note";
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tableIsCreatedAndANewColumnAddedOnALaterOpen() {
        OldNoteDao oldDao = new OldNoteDao(context);
        // The table exists by the first read and holds only _id and OldNote's one column.
        assertEquals(Arrays.asList("_id", "title"), columns(oldDao));
        OldNote old = new OldNote();
        old.title = "kept";
        oldDao.insert(old);

        // Same table name, but Note declares count, which the stored table lacks; the next check
        // needs this open to add the column while keeping the old row and its key.
        NoteDao dao = new UpgradedNoteDao(context);
        assertEquals(Arrays.asList("_id", "title", "count"), columns(dao));
        List<Note> notes = dao.get();
        assertEquals(1, notes.size());
        assertEquals("kept", notes.get(0).title);
        assertEquals(old.get_id(), notes.get(0).get_id());
        // A row written before count existed reads back as 0.
        assertEquals(0, notes.get(0).count);
        dao.insert(new Note("new", 5));
        // A fresh DAO reads the new row second, so 5 was stored in the added column and not only
        // held in the object.
        assertEquals(5, new UpgradedNoteDao(context).get().get(1).count);
    }

    @Test
    public void insertGetUpdateAndDelete() {
        NoteDao dao = new NoteDao(context);
        Note a = dao.insert(new Note("a", 1));
        assertTrue(a.get_id() >= 0);
        dao.insert(new Note("b", 2));
        dao.insert(new Note("c", 3));
        assertEquals(Arrays.asList("a", "b", "c"), titles(dao.get()));

        // Only b's row matches, and its count comes back as 2.
        List<Note> found = dao.get(new QueryBuilder().selection(new Condition("title", "b")).create());
        assertEquals(1, found.size());
        Note b = found.get(0);
        assertEquals(2, b.count);

        a.count = 10;
        dao.update(a);
        assertEquals(10, byId(dao, a.get_id()).count);

        a.title = "a2";
        // a already has a key, so its row changes in place: the list below has a2 where a was, not
        // a fifth row, while d, with no key yet, is inserted and given one.
        dao.updateOrInsert(a);
        Note d = new Note("d", 4);
        dao.updateOrInsert(d);
        assertTrue(d.get_id() >= 0);
        assertEquals(Arrays.asList("a2", "b", "c", "d"), titles(dao.get()));

        dao.delete(b);
        assertEquals(Arrays.asList("a2", "c", "d"), titles(dao.get()));
        try {
            // a comes before the null, so a's row must be restored for the list below to still
            // hold a2.
            dao.delete(Arrays.asList(a, null));
            fail();
        } catch (NullPointerException expected) {
        }
        // the failed batch is rolled back and its transaction ended
        assertEquals(Arrays.asList("a2", "c", "d"), titles(dao.get()));
        dao.delete(Arrays.asList(a, d));
        assertEquals(Arrays.asList("c"), titles(dao.get()));
        // clear removes the rows but keeps the table and its columns.
        dao.clear();
        assertEquals(0, dao.get().size());
        assertEquals(Arrays.asList("_id", "title", "count"), columns(dao));
    }

    /**
     * Throws IndexOutOfBoundsException when no row has that key; the caller passes the key of a
     * row it just wrote.
     */
    private static Note byId(NoteDao dao, long id) {
        return dao.get(new QueryBuilder().selection(new Condition(BaseDao.PRIMARY_KEY_NAME, id)).create()).get(0);
    }

    private static List<String> titles(List<Note> notes) {
        String[] titles = new String[notes.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = notes.get(i).title;
        }
        return Arrays.asList(titles);
    }

    /**
     * Column names come from the cursor itself, so this works on an empty table, as after clear;
     * only the names are kept, so the cursor is closed before returning.
     */
    private static List<String> columns(BaseDao<?> dao) {
        Cursor cursor = dao.getCursor(null);
        List<String> names = Arrays.asList(cursor.getColumnNames());
        cursor.close();
        return names;
    }
}
