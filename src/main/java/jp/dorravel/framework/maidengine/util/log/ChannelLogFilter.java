package jp.dorravel.framework.maidengine.util.log;

/**
 * Passes the lines whose channel shares a bit with its mask.
 */
public class ChannelLogFilter {
    private int mChannels;

    public ChannelLogFilter(int channels) {
        mChannels = channels;
    }

    public boolean accept(int channel) {
        return (channel & mChannels) != 0;
    }
}
