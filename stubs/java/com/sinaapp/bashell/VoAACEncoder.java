// Stand-in for com.sinaapp.bashell.VoAACEncoder, a JNI wrapper round the native VisualOn AAC
// encoder (a device part): Enc hands the PCM samples on as they are.
package com.sinaapp.bashell;

public class VoAACEncoder {

    public int Init(int sampleRate, int bitRate, short channels, short adts) {
        return 0;
    }

    public byte[] Enc(byte[] pcm) {
        return pcm;
    }

    public int Uninit() {
        return 0;
    }
}
