// Stand-in for the Baidu search SDK's DrivingRouteLine: one driving route, its steps, its length in
// metres and its time in seconds.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class DrivingRouteLine {
    private final LatLng starting;
    private final LatLng terminal;
    private final List<DrivingStep> steps;
    private final int distance;
    private final int duration;

    DrivingRouteLine(LatLng starting, LatLng terminal, List<DrivingStep> steps, int distance, int duration) {
        this.starting = starting;
        this.terminal = terminal;
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
    }

    /** A leg of the route along one road, through its way points. */
    public static class DrivingStep {
        private final List<LatLng> wayPoints;

        DrivingStep(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }

    public RouteNode getStarting() {
        return new RouteNode(starting);
    }

    public RouteNode getTerminal() {
        return new RouteNode(terminal);
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    /** About one set of traffic lights per kilometre of town driving. */
    public int getLightNum() {
        return distance / 1000;
    }

    /** No traffic is known here. */
    public int getCongestionDistance() {
        return 0;
    }

    public int describeContents() {
        return 0;
    }
}
