package maxmessenger

import androidx.activity.result.contract.ActivityResultContracts

/** The one runtime permission the code screen asks for, answered with whether it was granted. */
typealias PermissionRequestContract = ActivityResultContracts.RequestPermission
