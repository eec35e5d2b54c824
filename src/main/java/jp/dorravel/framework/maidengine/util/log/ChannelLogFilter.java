package jp.dorravel.framework.maidengine.util.log;

public class ChannelLogFilter {
    public ChannelLogFilter(int channels) {
    }
}
