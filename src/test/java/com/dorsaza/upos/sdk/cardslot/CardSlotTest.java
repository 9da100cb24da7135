/*
 * Exercises card reading through CardSlotManager against the simulated device from
 * UposDevice.login. Each read registers a callback that appends its result code and CardInfoEntity
 * to mInfos, and the test waits on that list's size before reading entries. The IC card test then
 * opens the same ICC1 slot with CpuCardManager for an APDU exchange, and quits it before starting
 * a swipe read. The M1 test inserts its card first, then authenticates and reads a block with
 * M1CardManager.
 */
package com.dorsaza.upos.sdk.cardslot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorsaza.upos.sdk.UposDevice;
import com.dorsaza.upos.sdk.card.cpu.Apdu;
import com.dorsaza.upos.sdk.card.cpu.CpuCardManager;
import com.dorsaza.upos.sdk.card.m1.AuthEntity;
import com.dorsaza.upos.sdk.card.m1.BlockEntity;
import com.dorsaza.upos.sdk.card.m1.KeyTypeEnum;
import com.dorsaza.upos.sdk.card.m1.M1CardManager;
import com.dorsaza.upos.uapi.service.DeviceEngine;
import com.dorsaza.upos.uapi.service.Hex;
import com.dorsaza.upos.uapi.service.SimCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

/**
 * Card slots through CardSlotManager: an IC card inserted while the read waits, then talked to
 * with APDUs; a swiped magnetic card; an M1 card's block behind its sector key.
 */
@RunWith(RobolectricTestRunner.class)
public class CardSlotTest {

    /**
     * Each entry is {result code, CardInfoEntity} from one readCard callback, in arrival order;
     * tests index it as 0 and 1 only after waiting on its size.
     */
    private final List<Object[]> mInfos = new ArrayList<Object[]>();

    private void read(EnumSet<CardSlotTypeEnum> slots, EnumSet<CardTypeEnum> types) throws Exception {
        // The callback only records, so every check runs on the test thread after
        // UposDevice.await.
        new CardSlotManager().readCard(slots, types, 10, (ret, info) -> mInfos.add(new Object[] {ret, info}), null);
    }

    @Test
    public void icCardAndSwipedCard() throws Exception {
        DeviceEngine device = UposDevice.login();
        // The read starts before any card is present, so insertion while it waits must be what
        // completes it.
        read(EnumSet.of(CardSlotTypeEnum.ICC1), EnumSet.of(CardTypeEnum.CPUCARD));
        SimCard card = new SimCard("CPUCARD", Hex.to("3B6800000073C84000009000"));
        card.addApp("A000000333010101", "PBOC DEBIT");
        device.slots.get(1).insert(card);
        UposDevice.await(() -> mInfos.size() == 1);
        CardInfoEntity info = (CardInfoEntity) mInfos.get(0)[1];
        assertEquals(0, mInfos.get(0)[0]);
        assertEquals(CardTypeEnum.CPUCARD, info.getActuralEnterType());
        assertEquals(CardSlotTypeEnum.ICC1, info.getmSlotType());

        CpuCardManager cpu = new CpuCardManager();
        byte[] atr = new byte[32];
        // init fills the caller's 32-byte buffer with the ATR; only the first two bytes are
        // compared.
        assertTrue(cpu.init(atr, CardSlotTypeEnum.ICC1));
        assertEquals("3B68", Hex.of(Arrays.copyOf(atr, 2)));
        Apdu select = new Apdu();
        // SELECT by name: INS A4 with P1 04, and Lc 8 matching the eight-byte AID.
        select.setIns((byte) 0xA4);
        select.setP1((byte) 0x04);
        select.setDataIn(Hex.to("A000000333010101"));
        select.setLc(8);
        assertEquals(0, cpu.exchange(select));
        // SW1 0x90 is the success status, and the response data is expected to echo the selected
        // AID.
        assertEquals((byte) 0x90, select.getSwa());
        assertTrue(Hex.of(select.getDataOut()).contains("A000000333010101"));
        cpu.quit();

        read(EnumSet.of(CardSlotTypeEnum.SWIPE), null);
        // Only track 2 is given; track 1 is null, and its LRC result is expected as NOT_PASS while
        // track 2 passes.
        device.magReader.swipe(null, "6222020200112233445=49121010000000000", null);
        UposDevice.await(() -> mInfos.size() == 2);
        info = (CardInfoEntity) mInfos.get(1)[1];
        assertEquals("6222020200112233445=49121010000000000", info.getTk2());
        assertEquals(LrcEnum.PASS, info.getTk2ValidResult());
        assertEquals(LrcEnum.NOT_PASS, info.getTk1ValidResult());
    }

    @Test
    public void m1BlockNeedsSectorKey() throws Exception {
        DeviceEngine device = UposDevice.login();
        SimCard m1 = new SimCard("M1CARD", new byte[0]);
        m1.serialNo = "0A1B2C3D".getBytes();
        // Block 7 is the trailer of sector 1 (blocks 4 to 7): key A A1..A6, four access bytes,
        // then key B B1..B6.
        m1.blocks[7] = Hex.to("A1A2A3A4A5A6FF078069B1B2B3B4B5B6");
        m1.blocks[5] = Hex.to("00112233445566778899AABBCCDDEEFF");
        // Slot 7 is the one the RF read watches; here the card is present before readCard starts,
        // unlike the IC case.
        device.slots.get(7).insert(m1);
        read(EnumSet.of(CardSlotTypeEnum.RF), EnumSet.of(CardTypeEnum.M1CARD));
        UposDevice.await(() -> mInfos.size() == 1);
        // The card number is the serial number bytes read back as text.
        assertEquals("0A1B2C3D", ((CardInfoEntity) mInfos.get(0)[1]).getCardNo());

        M1CardManager manager = new M1CardManager();
        AuthEntity auth = new AuthEntity();
        auth.setBlkNo(5);
        auth.setKeyType(KeyTypeEnum.KEY_B);
        auth.setSerialNo("0A1B2C3D");
        auth.setPwd(Hex.to("A1A2A3A4A5A6"));
        // Key type B with key A's value must be refused; any non-zero return counts as refusal.
        assertTrue(manager.authority(auth) != 0);
        auth.setPwd(Hex.to("B1B2B3B4B5B6"));
        assertEquals(0, manager.authority(auth));
        BlockEntity block = new BlockEntity();
        block.setBlkNo(5);
        block.setBlkData(new byte[16]);
        assertEquals(0, manager.readBlock(block));
        assertArrayEquals(m1.blocks[5], block.getBlkData());
    }
}
