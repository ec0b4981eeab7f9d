/*
 * Holds the codes from a failed sign-in and, in mode 0, prints them as readable names through
 * ResultCodeNames.
 */
package app.runner;

public final class SignInFailureReason {

    public final int mode;

    public final int serviceErrorCode;

    public final int activityResultCode;

    /**
     * Argument order differs from field order: mode comes last.
     */
    public SignInFailureReason(int serviceErrorCode, int activityResultCode, int mode) {
        this.mode = mode;
        this.serviceErrorCode = serviceErrorCode;
        this.activityResultCode = activityResultCode;
    }

    @Override
    public String toString() {
        // Any mode other than 0 uses Object's default string.
        switch(mode)
        {
            case 0:
            StringBuilder builder = new StringBuilder();
            builder.append("SignInFailureReason(");
            builder.append("serviceErrorCode:");
            builder.append(ResultCodeNames.serviceErrorName(serviceErrorCode));
            // -100 means there is no activity result code to report
            if (activityResultCode != -100) {
                // With -100 the result ends after the service error name, e.g.
                // SignInFailureReason(serviceErrorCode:name).
                builder.append(",activityResultCode:");
                builder.append(ResultCodeNames.activityResultName(activityResultCode));
                builder.append(")");
            } else {
                builder.append(")");
            }
            return builder.toString();
            default:
            return super.toString();
        }
    }

}
