/*
 * Checks that ExternalPinpadModule.encrypt chooses the pad's encrypt type from the key mode of the
 * algorithm it is given. A fake DeviceConnection stands in for the link. It records the type of
 * each EncryptCommand it receives and echoes the command's data back, so the test only compares
 * the recorded order.
 */
package com.newland.me.externalpin;

import static org.junit.Assert.assertEquals;

import com.newland.me.command.externalpin.EncryptCommand;
import com.newland.mtype.module.common.pin.EncryptAlgorithm;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtypex.DeviceConnection;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.command.CommandResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Data encryption on the PP60 pad, which takes its commands over the device link. */
@RunWith(RobolectricTestRunner.class)
public class ExternalPinpadModuleTest {
    /**
     * Encrypt types in the order the fake link received them.
     */
    private final List<EncryptType> sent = new ArrayList<>();

    private final DeviceConnection pad = new DeviceConnection() {
        @Override
        public CommandResponse exchange(AbstractCommand<?> command, long timeout, TimeUnit unit) {
            // Every command sent here is expected to be an EncryptCommand; any other kind would
            // fail this cast.
            EncryptCommand encrypt = (EncryptCommand) command;
            sent.add(encrypt.encryptType);
            // Echoes the input back as the response, so encrypt gets a well-formed answer without
            // any real cryptography.
            return new EncryptCommand.Response(encrypt.data);
        }

        @Override
        public void open() {
        }

        @Override
        public void close() {
        }

        @Override
        public void write(byte[] data, int len) {
        }

        @Override
        public int read(byte[] buffer, int len, long timeoutMs) {
            return 0;
        }
    };

    @Test
    public void encryptByAlgorithmAsksThePadToEncryptInThatMode() {
        ExternalPinpadModule module = new ExternalPinpadModule(pad);
        byte[] data = "12345678".getBytes();

        // ECB takes no IV, so null is passed; the CBC call below passes an eight-byte zero IV.
        module.encrypt(new EncryptAlgorithm(EncryptAlgorithm.KeyMode.ECB, EncryptAlgorithm.ManufacturerAlgorithm.STANDARD),
                new WorkingKey(1), data, null, 1);
        module.encrypt(new EncryptAlgorithm(EncryptAlgorithm.KeyMode.CBC, EncryptAlgorithm.ManufacturerAlgorithm.STANDARD),
                new WorkingKey(1), data, new byte[8], 1);

        assertEquals(Arrays.asList(EncryptType.ENCRYPT_ECB, EncryptType.ENCRYPT_CBC), sent);
    }
}
