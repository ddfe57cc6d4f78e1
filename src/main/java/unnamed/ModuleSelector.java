/*
 * Dynamite version policy that prefers a local module. Remote versions are queried only when no
 * local version exists.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class ModuleSelector implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String str, DynamiteModule.VersionPolicy.IVersions versions) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult selectionResult = new DynamiteModule.VersionPolicy.SelectionResult();
        int localVersion = versions.zza(context, str);
        selectionResult.localVersion = localVersion;
        // Any nonzero local version gives selection -1. Otherwise a nonzero remote version gives
        // selection 1. When both are 0, selection is left unset.
        if (localVersion != 0) {
            selectionResult.selection = -1;
        } else {
            int remoteVersion = versions.zzb(context, str, true);
            selectionResult.remoteVersion = remoteVersion;
            if (remoteVersion != 0) {
                selectionResult.selection = 1;
            }
        }
        return selectionResult;
    }
}
