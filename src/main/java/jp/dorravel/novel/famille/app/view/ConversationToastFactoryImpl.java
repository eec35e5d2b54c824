/*
 * Supplies the app's layout resource for conversation toasts built by the shared factory.
 */
package jp.dorravel.novel.famille.app.view;

import jp.dorravel.common.app.view.ConversationToastFactory;
import jp.dorravel.novel.famille.R;

public class ConversationToastFactoryImpl extends ConversationToastFactory {
    @Override
    protected int getLayoutId() {
        return R.layout.conversation_toast;
    }
}
