package com.dorsaza.upos.sdk.packet;

import com.dorsaza.upos.sdk.core.base.exception.CoreException;

/**
 * A message packer: pack turns a message M into its wire form B, unpack reads it back.
 */
public interface BasePackerInterface<M, B> {

    B pack(M message) throws CoreException;

    M unpack(B data) throws CoreException;
}
