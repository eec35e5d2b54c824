/*
 * Bitmask channel filter: the mask 514 accepts channels 2 and 512 and rejects 4.
 */
package jp.dorravel.framework.maidengine.util.log;

public class ChannelLogFilter {
    private int mChannels;

    public ChannelLogFilter(int channels) {
        mChannels = channels;
    }

    public boolean accept(int channel) {
        return (channel & mChannels) != 0;
    }
}
