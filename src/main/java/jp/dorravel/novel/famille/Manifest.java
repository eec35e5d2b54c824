/*
 * Declares the app's package-scoped C2D_MESSAGE permission name as a string constant.
 */
package jp.dorravel.novel.famille;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="jp.dorravel.novel.famille.permission.C2D_MESSAGE";
    }
}
