package unnamed;

/**
 * Stand-in for the questionnaire SDK's dialog; only its parameters are used.
 */
public final class QuestionnaireDialog {

    public static class Params {
        public String primaryId;
        public String secondaryId;
        public int id;
    }
}
