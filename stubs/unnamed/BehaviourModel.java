// Stand-in for the credit SDK's upload result: the tasks it completed.
package unnamed;

import java.util.List;

public class BehaviourModel {
    public List<Object> tasks;
}
