package com.fendabex.livestreaming.util.local;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DBHelperCollectTest {

    @Test
    public void reminderMarksAreSetAndAllRowsOfAnIdRemoved() {
        DBHelperCollect db = new DBHelperCollect(RuntimeEnvironment.getApplication());
        db.insert("a1");
        db.insert("a1");
        db.insert("b2");
        assertTrue(db.isExists("a1"));
        db.delete("a1");
        assertFalse(db.isExists("a1"));
        assertTrue(db.isExists("b2"));
    }
}
