/*
 * Stand-in for the VR logging messages (no registry serves them): an event message on
 * protobuf-nano that keeps the fields it reads as unknown fields.
 */
package com.google.common.logging.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface Vr {
    final class VREvent extends ExtendableMessageNano<VREvent> {
        public static VREvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VREvent(), data);
        }

        @Override
        public VREvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            for (int tag = input.readTag(); tag != 0 && storeUnknownField(input, tag); tag = input.readTag()) {
            }
            return this;
        }
    }
}
