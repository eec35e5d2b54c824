package jp.dorravel.novel.famille.app.view;

import jp.dorravel.common.app.view.ConversationToastFactory;

public class ConversationToastFactoryImpl extends ConversationToastFactory {
    @Override
    protected int getLayoutId() { return 0; }
}
