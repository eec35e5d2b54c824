package jp.dorravel.common.util;

public class ChatteringPreventer {
    public ChatteringPreventer(long waitMillis) {}
    public boolean canExecute() { return true; }
    public boolean canExecuteWithoutUpdate() { return true; }
}
