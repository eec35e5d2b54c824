package jp.dorravel.novel.famille;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class Cocos2dxMaidActivity extends Cocos2dxActivity {
}
