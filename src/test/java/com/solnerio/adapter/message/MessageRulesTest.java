/*
 * Checks two message-list rules under Robolectric with a bare Application. RoomTimeComparator must
 * order chat rooms by their last message's sent time. ChatMessageAdapter.partOf must map each
 * message type number to one of the adapter's view parts. The room helper sets nothing on the last
 * message except its timestamp, so sentDate is the only thing the comparator can tell the rooms
 * apart by.
 */
package com.solnerio.adapter.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meilele.core.vo.MllChatMessage;
import com.meilele.core.vo.MllChatRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageRulesTest {

    /**
     * Builds a room whose member string joins "me" with its name and whose last message has only
     * sentDate set.
     */
    private static MllChatRoom room(String name, long sent) {
        MllChatMessage last = new MllChatMessage();
        last.sentDate = sent;
        return new MllChatRoom(name, "me," + name, last);
    }

    /** The rooms list puts the room with the newest last message first. */
    @Test
    @SuppressWarnings("unchecked")
    public void roomsSortNewestLastMessageFirst() {
        List<MllChatRoom> rooms = new ArrayList<>(Arrays.asList(room("a", 1000), room("c", 3000), room("b", 2000)));
        // The comparator gets null as its constructor argument. The test expects the input a=1000,
        // c=3000, b=2000 to come out as c, b, a.
        Collections.sort(rooms, new RoomTimeComparator(null));
        assertEquals("c", rooms.get(0).getRoomName());
        assertEquals("b", rooms.get(1).getRoomName());
        assertEquals("a", rooms.get(2).getRoomName());
    }

    /** Types 0 and 6 are text, 1 image, 2 voice, 5 a goods card. */
    @Test
    public void adapterTellsMessageTypesApart() {
        // One slot per type from 0 to 6, so the expected array below is read by index: parts[5]
        // must be GOODS, and parts[3] and parts[4] fall back to TEXT.
        int[] parts = new int[7];
        for (int type = 0; type < 7; type++) {
            parts[type] = ChatMessageAdapter.partOf(type);
        }
        assertArrayEquals(new int[] { ChatMessageAdapter.TEXT, ChatMessageAdapter.IMAGE, ChatMessageAdapter.VOICE,
                ChatMessageAdapter.TEXT, ChatMessageAdapter.TEXT, ChatMessageAdapter.GOODS, ChatMessageAdapter.TEXT }, parts);
    }
}
