package com.vivo.unionsdk.open;

/** Stand-in for the vivo union SDK's order result (see VivoUnionSDK); nothing here reads it. */
public class OrderResultInfo {
}
