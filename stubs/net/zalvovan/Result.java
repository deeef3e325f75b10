/*
 * Stand-in for the platform SDK's call result. It is not the real SDK: code 0 is success, any
 * other code is a failure whose message says why. Domain and message are never null.
 */
package net.zalvovan;

public class Result {

    static final String DOMAIN = "net.zalvovan";
    static final int SUCCESS = 0;
    static final int FAILURE = 1;

    private final String domain;
    private final int code;
    private final String message;

    public Result(String domain, int code, String message) {
        this.domain = domain == null ? "" : domain;
        this.code = code;
        this.message = message == null ? "" : message;
    }

    static Result success() {
        return new Result(DOMAIN, SUCCESS, "success");
    }

    static Result failure(String message) {
        return new Result(DOMAIN, FAILURE, message);
    }

    public String getDomain() {
        return domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return domain + "/" + code + ": " + message;
    }
}
