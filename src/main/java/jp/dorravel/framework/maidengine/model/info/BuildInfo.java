package jp.dorravel.framework.maidengine.model.info;

public class BuildInfo {
}
